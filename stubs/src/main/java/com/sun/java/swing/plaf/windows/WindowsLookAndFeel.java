package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

/**
 * Stand-in for the Windows look and feel, which exists only in Windows JDKs. Like the real one
 * off Windows it reports itself unsupported, so UIManager refuses it and Look.setLook(WINDOWS)
 * changes nothing here.
 */
public class WindowsLookAndFeel extends BasicLookAndFeel {

    @Override
    public String getName() {
        return "Windows";
    }

    @Override
    public String getID() {
        return "Windows";
    }

    @Override
    public String getDescription() {
        return "Stand-in for the Windows look and feel; not supported on this platform";
    }

    @Override
    public boolean isNativeLookAndFeel() {
        return false;
    }

    @Override
    public boolean isSupportedLookAndFeel() {
        return false;
    }
}
