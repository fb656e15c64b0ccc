/*
 * Stand-in for the GL image-processing framework's pass-through filter (outside code that no
 * registry serves).
 */
package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

public class NormalFilter extends BasicFilter {
}
