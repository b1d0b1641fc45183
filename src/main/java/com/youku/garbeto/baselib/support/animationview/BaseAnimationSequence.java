package com.youku.garbeto.baselib.support.animationview;

/**
 * A decoded frame sequence that BaseSequenceFactory makes from a stream.
 */
public abstract class BaseAnimationSequence {
}
