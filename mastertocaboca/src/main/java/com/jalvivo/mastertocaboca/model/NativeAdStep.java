/*
 * AbstractStep with no data, told apart from ItemStep by its type alone.
 */
package com.jalvivo.mastertocaboca.model;

public class NativeAdStep  implements AbstractStep{
}
