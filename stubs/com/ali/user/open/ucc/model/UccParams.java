// Stand-in for com.ali.user.open.ucc.model.UccParams (outside SDK, not served): only the members the app calls.
package com.ali.user.open.ucc.model;

public class UccParams {
}
