// Stand-in for the IM SDK's private server setting (com.netease.nimlib.sdk.ServerAddresses); the local store needs no address.
package com.netease.nimlib.sdk;

public class ServerAddresses {
}
