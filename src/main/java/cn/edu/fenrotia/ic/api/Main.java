/*
 * Builds a signed copy of a sample request URL from a fixed appid and secret and prints it to
 * standard output.
 */
package cn.edu.fenrotia.ic.api;

import cn.edu.fenrotia.ic.api.client.SignedUrlMaker;

public class Main {

	public static void main(String[] args) {
		SignedUrlMaker maker = new SignedUrlMaker("0001", "YOUR_APP_SECRET");
		
		String url = "http://localhost:8080/sys/test/signTest.do?user=admin&type=12345";
		
		String signUrl = maker.makeSignedUrl(url);
		
		System.out.println(signUrl);
		
	}

}
