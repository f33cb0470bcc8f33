package com.elmerio.promotion;

class ConnectionClass
{
	ConnectionClass(Promotion p) {}
	void createConnection(String url, int type) {}
}
