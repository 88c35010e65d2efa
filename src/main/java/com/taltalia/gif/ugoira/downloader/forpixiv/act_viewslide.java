package com.taltalia.gif.ugoira.downloader.forpixiv;

/** A module of the app whose code this project does not hold: the other modules only name its type. */
public class act_viewslide {
}
