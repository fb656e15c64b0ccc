/* Stand-in for the maker's CV engine config (a type only: face detection is not rebuilt). */
package com.core.glcore.cv;

public class CVConfig {
}
