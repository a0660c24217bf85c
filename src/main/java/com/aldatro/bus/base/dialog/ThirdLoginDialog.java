package com.aldatro.bus.base.dialog;

/** TEMPORARY until branch fun commits its ThirdLoginDialog. */
public class ThirdLoginDialog {
}
