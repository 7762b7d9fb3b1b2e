package com.startapp.sdk.f.a;

/**
 * The default action: what a raw action that matches no known case becomes.
 */
public class e {
}
