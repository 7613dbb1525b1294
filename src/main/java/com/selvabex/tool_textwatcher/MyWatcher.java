package com.selvabex.tool_textwatcher;

import com.selvabex.final_tag.TextWatcherTools;

/**
 * A TextWatcher with empty callbacks; override only what is needed.
 */
public abstract class MyWatcher extends TextWatcherTools {
}
