package com.elmerio.promotion;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches a URL with an HTTP GET on a thread of its own and hands the body to Promotion.processString,
 * or the failure to Promotion.flashError. The body is built one byte per char (ISO-8859-1), so image bytes survive.
 */
class ConnectionClass
{
	private Promotion p;

	ConnectionClass(Promotion p)
	{
		this.p=p;
	}

	// type 1 = list text, 2 = image; may be called again from inside processString
	void createConnection(final String url, final int type)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				fetch(url,type);
			}
		}).start();
	}

	private void fetch(String url,int type)
	{
		HttpConnection hc=null;
		InputStream in=null;
		String body;
		try
		{
			hc=(HttpConnection)Connector.open(url);
			hc.setRequestMethod(HttpConnection.GET);
			int code=hc.getResponseCode();
			// A non-200 status goes down the same error path as a network failure, so
			// processString never receives an error page as data.
			if(code!=HttpConnection.HTTP_OK)
				throw new IOException("HTTP "+code+" for "+url);
			in=hc.openInputStream();
			StringBuffer sb=new StringBuffer();
			byte[] buf=new byte[1024];
			int n;
			while((n=in.read(buf))!=-1)
			{
				for(int i=0;i<n;i++)
					sb.append((char)(buf[i]&0xff));
			}
			body=sb.toString();
		}
		catch(Exception e)
		{
			p.flashError(true,"Connection Error");
			return;
		}
		finally
		{
			try
			{
				if(in!=null)
					in.close();
				if(hc!=null)
					hc.close();
			}
			catch(IOException e)
			{
			}
		}
		// This runs after finally, so the connection is closed before processString can start the
		// next fetch.
		p.processString(body,type);
	}
}
