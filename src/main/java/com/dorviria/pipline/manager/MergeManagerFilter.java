package com.dorviria.pipline.manager;

/**
 * The merge filter MomoPipeline.addMergeFilter takes; no file calls a member of it.
 */
public class MergeManagerFilter {
}
