/*
 * The pager's transform switch handles these effects; Standard falls to its default branch and
 * gets only the reset.
 */
package it.giuseppe.salvi.library.core.photopager.utillity.enumeration;

/** The transitions that the pager applies to the two pages in view while they scroll. */
public enum PagerTransitionEffect {
	Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut, RotateUp, RotateDown, Accordion
}
