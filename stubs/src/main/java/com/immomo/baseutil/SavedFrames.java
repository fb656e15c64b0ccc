/* Stand-in for the maker's audio frame holder (a type only: no file reads its members). */
package com.immomo.baseutil;

public class SavedFrames {
}
