package com.selvabex.exafunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the functions of one screen and forwards the screen's lifecycle to them, in the order they
 * were added.
 */
public class FunctionProx {

    private List<Function> functions = new ArrayList<>();

    public void addFunction(Function function) {
        functions.add(function);
    }

    public void onResume() {
        for (Function function : functions) {
            function.onResume();
        }
    }

    public void onDestroy() {
        for (Function function : functions) {
            function.onDestroy();
        }
    }
}
