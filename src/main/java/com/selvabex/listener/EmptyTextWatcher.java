package com.selvabex.listener;

import com.selvabex.final_tag.TextWatcherTools;

/**
 * A TextWatcher with empty callbacks; override only what is needed.
 */
public abstract class EmptyTextWatcher extends TextWatcherTools {
}
