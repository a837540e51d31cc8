package com.welneza.neon;

/** Marks the main screen activity (nothing else names this type). */
public interface HostScreen {
}
