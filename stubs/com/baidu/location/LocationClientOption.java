// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the members the app calls.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
