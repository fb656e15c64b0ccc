/* Stand-in for the maker's heartbeat uploader (a type only: no file calls its members). */
package com.immomo.medialog;

public interface SimpleHeartBeatUpload {
}
