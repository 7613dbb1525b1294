package com.selvabex.exafunction;

/**
 * A piece of screen behaviour added to a FunctionProx, which hands it the host's lifecycle.
 */
public abstract class Function {

    public void onResume() {
    }

    public void onDestroy() {
    }
}
