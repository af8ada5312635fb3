/*
 * Static helpers install a Swing look and feel chosen by an integer constant and center a window
 * on the screen. The frame variant of setLook installs the look first, then refreshes the frame so
 * that components already built pick it up.
 */
package update;

/**
 *  This class consists exclusively of static methods
 *  that perform look and feel management operations.
 */

public class Look implements java.io.Serializable{

	public static final int WINDOWS                 = 0;

	public static final int UNIX                    = 1;

	public static final int JAVA                    = 2;

	public static final int SYSTEM                  = 3;

	public static final int SYNTHETICA_BLACK_STAR   = 4;

	public static final int SYNTHETICA_BLACK_MOON   = 5;

	public static final int SYNTHETICA_ORANGE_METALIC = 6;

	public static final int SYNTHETICA_STANDARD     = 7;

	private Look(){
	}

	private static com.sun.java.swing.plaf.motif.MotifLookAndFeel getUnixLook(){
		return new com.sun.java.swing.plaf.motif.MotifLookAndFeel();
	}

	private static com.sun.java.swing.plaf.windows.WindowsLookAndFeel getWindowsLook(){
		return new com.sun.java.swing.plaf.windows.WindowsLookAndFeel();
	}

	private static javax.swing.plaf.metal.MetalLookAndFeel getJavaLook(){
		return new javax.swing.plaf.metal.MetalLookAndFeel();
	}


	/**
	 * Installs the look and feel for the given constant; unknown values and
	 * failures are silently ignored.
	 */

	public static void setLook(int look){
		try{
			switch(look){
			case WINDOWS : 
				javax.swing.UIManager.setLookAndFeel(getWindowsLook());	
				break;
			case UNIX : 
				javax.swing.UIManager.setLookAndFeel(getUnixLook());	
				break;
			case JAVA : 
				javax.swing.UIManager.setLookAndFeel(getJavaLook());	
				break;
			case SYSTEM : 
				// This case passes a class name, not an instance, so UIManager loads whatever look
				// and feel the platform reports as its native one.
				javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());	
				break;
			}
		}catch(Exception e){
		}
	}

	public static void setLook(javax.swing.JFrame jFrame, int look){
		setLook(look);
		// This must run after setLook, because updateComponentTreeUI reapplies UI delegates from
		// the newly installed look to every component in the frame.
		javax.swing.SwingUtilities.updateComponentTreeUI(jFrame);
	}

	public static void centerFrame(java.awt.Window jFrame){
		// This keeps the window's size and moves it so its midpoint sits on the screen center; for
		// example, with center (960,540), an 800x600 window lands at (560,240).
		jFrame.setBounds((int)java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint().getX() - (jFrame.getWidth()/2),(int)java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint().getY() - (jFrame.getHeight()/2), jFrame.getWidth(), jFrame.getHeight());
	}
}
