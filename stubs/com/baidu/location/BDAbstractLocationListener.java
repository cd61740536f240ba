// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the members the app calls.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
