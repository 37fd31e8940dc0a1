// Stand-in for AndroidAutoSize: which units AutoSize adapts.
package me.jessyan.autosize.unit;

public class UnitsManager {

    private boolean isSupportDP = true;
    private boolean isSupportSP = true;
    private Subunits mSupportSubunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        isSupportDP = supportDP;
        return this;
    }

    public boolean isSupportDP() {
        return isSupportDP;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        isSupportSP = supportSP;
        return this;
    }

    public boolean isSupportSP() {
        return isSupportSP;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        // Null is turned into NONE here, whereas the library rejects a null unit with an
        // exception.
        mSupportSubunits = supportSubunits == null ? Subunits.NONE : supportSubunits;
        return this;
    }

    public Subunits getSupportSubunits() {
        return mSupportSubunits;
    }
}
