/*
 * Empty class with no fields or methods, only the default constructor.
 */
package com.rentetro.bubblecannon;

public class AnimationController {
	
}
