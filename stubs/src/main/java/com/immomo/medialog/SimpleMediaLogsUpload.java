/* Stand-in for the maker's media-log uploader (a type only: no file calls its members). */
package com.immomo.medialog;

public interface SimpleMediaLogsUpload {
}
