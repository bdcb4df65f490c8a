package com.aldemex.engineer.task.activity;

/**
 * Web page opened from the web task list (TaskFragment.startBaseAct) with the extras "url" and
 * "sfid": the page under the local web root, with the same "base" bridge and the same closing
 * result 275 (which makes the list reload) as SearchWebViewActivity.
 */
public class BaseWebViewActivity extends SearchWebViewActivity {
}
