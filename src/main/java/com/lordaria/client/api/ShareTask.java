/*
 * Runnable that carries one share report and calls ShareEngine.updateShareCount on whatever thread
 * runs it, ignoring the result.
 */
package com.lordaria.client.api;

class ShareTask implements Runnable{
	
	final String pid;
	final String mediaType;
	final int shareType;
	final ShareEngine engine;
	ShareTask(ShareEngine engine,String tid,String md,int share_type){
		this.engine = engine;
		this.pid = tid;
		this.mediaType = md;
		this.shareType = share_type;
	}
	@Override
	public void run() {
		engine.updateShareCount(pid, mediaType, shareType);
	}

}
