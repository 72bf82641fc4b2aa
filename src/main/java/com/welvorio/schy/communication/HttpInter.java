/*
 * Pairs a raw reply body with the id of the request it answers.
 */
package com.welvorio.schy.communication;

public class HttpInter {
	public String mRecvData;
	public int id;
}
