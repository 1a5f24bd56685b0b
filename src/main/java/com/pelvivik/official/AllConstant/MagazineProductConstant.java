package com.pelvivik.official.AllConstant;

/**
 * A magazine assigned to a customer: the same fields as NewspaperProductConstant, id being the
 * product's id and each day "1" when it is delivered that weekday.
 */
public class MagazineProductConstant extends NewspaperProductConstant {
}
