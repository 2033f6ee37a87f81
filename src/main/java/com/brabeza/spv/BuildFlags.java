package com.brabeza.spv;

/**
 * Build-time switches. BUILD_ENTERPRISE stays false and nothing sets it; with it false the
 * option dialog's switches end each branch instead of falling through to the next.
 */
public class BuildFlags {
    public static boolean BUILD_ENTERPRISE = false;
}
