/*
 * Carries only the grant_type value, which the constructor sets.
 */
package com.brivetec.ec.api.request;

public final class TokenRequest {
    public String grant_type;

    public TokenRequest(String grant_type) {
        this.grant_type = grant_type;
    }
}
