/*
 * Holds one id string and an SLF4J logger named after it.
 */
package com.example.blockfinder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockFinder {
    public static final String MODID = "blockpalettestudio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
}
