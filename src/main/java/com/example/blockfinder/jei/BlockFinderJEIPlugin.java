package com.example.blockfinder.jei;

public class BlockFinderJEIPlugin {

    public static Object jeiRuntime = null;

}
