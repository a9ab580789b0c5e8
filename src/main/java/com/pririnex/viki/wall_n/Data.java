package com.pririnex.viki.wall_n;

/**
 * The element type of the adapters' al lists. Neither adapter reads a member of it.
 */
public class Data
{
}
