/*
 * Abstract factory for building an animation sequence from an input stream; each subclass supplies
 * the decoding.
 */
package com.youku.garbeto.baselib.support.animationview;

import java.io.InputStream;

public abstract class BaseSequenceFactory {
	public abstract BaseAnimationSequence createSequence( InputStream is );
}
