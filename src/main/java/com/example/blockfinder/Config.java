/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.example.blockfinder;

public class Config {

}
