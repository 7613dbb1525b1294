package com.selvabex.beans;

/**
 * A group of contacts (teachers or students) for notices.
 */
public class ContactGroup {
}
