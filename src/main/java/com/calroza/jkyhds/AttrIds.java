/*
 * Gives the loading views one place to read their attributes: the styleable array for
 * obtainStyledAttributes, and each attribute's index within it.
 */
package com.calroza.jkyhds;

/**
 * Holds the CustomLoadingView styleable that LoadingView and LoadingRedView read. The attribute
 * ids are given by aapt, so these point at the generated R rather than at literals.
 */
public final class AttrIds {
  public static final int[] CustomLoadingView = R.styleable.CustomLoadingView;
  /**
   * These are positions in the CustomLoadingView array, not attribute ids, so they only apply to a
   * TypedArray obtained with that array.
   */
  public static final int CustomLoadingView_round_once_time =
      R.styleable.CustomLoadingView_round_once_time;
  public static final int CustomLoadingView_round_outside_angle =
      R.styleable.CustomLoadingView_round_outside_angle;
  public static final int CustomLoadingView_round_outside_color =
      R.styleable.CustomLoadingView_round_outside_color;
}
