import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/*****************************************************************************
CLASS PIV
*****************************************************************************/

abstract class PIV {

	/*****************************************************************************
	METHOD getWidth
	Return image width.
	*****************************************************************************/

	abstract public int getWidth();

	/*****************************************************************************
	METHOD getHeight
	Return image height.
	*****************************************************************************/

	abstract public int getHeight();

	/*****************************************************************************
	METHOD playIt

	@param g The current Graphics object.
	*****************************************************************************/

	public void playIt(Graphics g) {
		// The one-argument form passes a null component to the subclass.
		playIt(g, null);
	}

	/*****************************************************************************
	METHOD playIt

	@param g The current Graphics object.
	@param component Component to use.
	*****************************************************************************/

	abstract public void playIt(Graphics g, Component component);

	/*****************************************************************************
	METHOD playIt

	@param image The current Image object.
	@param component Component to use.
	*****************************************************************************/

	public void playIt(Image image, Component component) {
		// In AWT only off-screen images support getGraphics, so image must be one created for
		// drawing into.
		Graphics g = image.getGraphics();
		// The subclass does the drawing into the image's Graphics.
		playIt(g, component);
	}

	/*****************************************************************************
	METHOD checkImage

	@return ImageObserver information.
	*****************************************************************************/

	abstract public int checkImage();
}
