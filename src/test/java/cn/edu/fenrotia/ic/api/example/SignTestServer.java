/*
 * An example servlet that runs SignVerifier on each GET request and prints the resulting
 * AjaxReturn as plain text. start mounts the servlet at /sys/test/signTest.do on an embedded Jetty
 * server, starts it, and returns the running server, which the caller must stop. main serves one
 * appid on port 8080 and blocks until the server ends.
 */
package cn.edu.fenrotia.ic.api.example;

import cn.edu.fenrotia.ic.api.result.Ajax;
import cn.edu.fenrotia.ic.api.result.AjaxReturn;
import cn.edu.fenrotia.ic.api.server.SignVerifier;
import cn.edu.fenrotia.ic.api.server.VerifyResult;
import cn.edu.fenrotia.ic.api.server.appidmanager.impl.DefaultAppidManager;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * 示例接口：嵌入的Jetty代替用户的Web容器，接口先验证签名再用Ajax应答
 */
public class SignTestServer extends HttpServlet {
	
	/**
	 * One verifier handles every request to this servlet, so any state it keeps, such as the
	 * repeat check the tests exercise, carries across requests.
	 */
	private final SignVerifier signVerifier;
	
	public SignTestServer(SignVerifier signVerifier) {
		this.signVerifier = signVerifier;
	}
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		VerifyResult result = signVerifier.verify(request);
		// A refusal carries the verifier's own message; the body is the toString of ret, which the
		// tests compare word for word.
		AjaxReturn ret = result.isOk() ? Ajax.ok() : Ajax.fail(result.getErrorMsg());
		
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().print(ret);
	}
	
	/**
	 * 在指定端口启动示例接口，端口为0时取空闲端口
	 */
	public static Server start(int port, SignVerifier signVerifier) throws Exception {
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new SignTestServer(signVerifier)), "/sys/test/signTest.do");
		
		// Port 0 lets Jetty bind a free port; callers read the actual port back from the
		// connector.
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}
	
	public static void main(String[] args) throws Exception {
		// join keeps main blocked until the server stops.
		start(8080, new SignVerifier(new DefaultAppidManager("0001", "YOUR_APP_SECRET"))).join();
	}
}
