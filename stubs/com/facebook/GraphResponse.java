// Stand-in for the Facebook SDK's GraphResponse: handed to graph callbacks.
package com.facebook;

public class GraphResponse {
}
