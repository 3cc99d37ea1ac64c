/*
 * Mirrors every PagerTransitionEffect constant as a static field of the same name. Each field
 * holds the enum value itself, so what an app reads here can be passed to setEffect and compared
 * with the enum directly. A new enum constant needs its own field here before it can be reached
 * this way.
 */
package it.giuseppe.salvi.library.core.photopager.utillity.enumeration;

/** What getEffect returns: a B4A app reads the transition effects as its fields. */
public class PagerTransitionEffects {
	public static final PagerTransitionEffect Standard = PagerTransitionEffect.Standard;
	public static final PagerTransitionEffect Tablet = PagerTransitionEffect.Tablet;
	public static final PagerTransitionEffect CubeIn = PagerTransitionEffect.CubeIn;
	public static final PagerTransitionEffect CubeOut = PagerTransitionEffect.CubeOut;
	public static final PagerTransitionEffect FlipVertical = PagerTransitionEffect.FlipVertical;
	public static final PagerTransitionEffect FlipHorizontal = PagerTransitionEffect.FlipHorizontal;
	public static final PagerTransitionEffect Stack = PagerTransitionEffect.Stack;
	public static final PagerTransitionEffect ZoomIn = PagerTransitionEffect.ZoomIn;
	public static final PagerTransitionEffect ZoomOut = PagerTransitionEffect.ZoomOut;
	public static final PagerTransitionEffect RotateUp = PagerTransitionEffect.RotateUp;
	public static final PagerTransitionEffect RotateDown = PagerTransitionEffect.RotateDown;
	public static final PagerTransitionEffect Accordion = PagerTransitionEffect.Accordion;
}
