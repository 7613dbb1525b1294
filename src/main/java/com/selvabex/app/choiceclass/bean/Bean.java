package com.selvabex.app.choiceclass.bean;

/**
 * Element type of the fragments' unused list fields.
 */
public class Bean {
}
