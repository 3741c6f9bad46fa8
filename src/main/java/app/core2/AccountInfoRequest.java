/*
 * Serves two roles, chosen by how an instance is built. With nine injected suppliers and a kind,
 * it is a factory: create() builds an EventDeselectCallback for kind 0 and an AppSession for any
 * other kind, taking each argument from the supplier held in the matching field. With the no-arg
 * constructor, it is an account-update request body: the setters fill String fields or queue
 * attribute names for deletion, and toJson writes the non-null fields and both deletion lists into
 * one JSON object.
 */
package app.core2;

import java.util.List;

import app.messaging.AttributeList;
import app.messaging.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountInfoRequest implements app.inject.ValueSupplier, RequestBody {
    /**
     * Chooses what create() builds. 0 gives EventDeselectCallback and any other value gives
     * AppSession. The no-arg constructor sets 2.
     */
    public final int kind;
    /**
     * Declared as Object so the same slot can hold either an injected supplier or the request's
     * String value. toJson casts these fields to String.
     */
    public Object idToken;
    public Object displayName;
    public Object email;
    public Object password;
    public Object oobCode;
    public Object photoUrl;
    /**
     * This field is final, so the list object is fixed at construction. setEmail and setPassword
     * append to its items rather than replacing it.
     */
    public final Object attributesToDelete;
    public final Object providersToDelete;
    public Object tenantId;

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                // For kind 0, the first argument is the ContextModule's context. Three suppliers
                // are passed through ProviderFactory.wrap instead of having create() called. The
                // other five are created now.
                return new EventDeselectCallback(
                        ((ContextModule) (app.inject.ValueSupplier) idToken).getContext(),
                        (SessionRepository) ((app.inject.ValueSupplier) displayName).create(),
                        (AppSession) ((app.inject.ValueSupplier) email).create(),
                        app.inject.ProviderFactory.wrap((app.inject.ValueSupplier) password),
                        (CounterStore) ((app.inject.ValueSupplier) oobCode).create(),
                        (PlayerSessionRepository) ((app.inject.ValueSupplier) photoUrl).create(),
                        app.inject.ProviderFactory.wrap((app.inject.ValueSupplier) attributesToDelete),
                        app.inject.ProviderFactory.wrap((app.inject.ValueSupplier) providersToDelete),
                        (SessionSettings) ((app.inject.ValueSupplier) tenantId).create());
            default:
                // Only displayName is passed wrapped here. The other eight suppliers are created
                // immediately, in field order.
                return new AppSession(
                        (SessionRepository) ((app.inject.ValueSupplier) idToken).create(),
                        app.inject.ProviderFactory.wrap((app.inject.ValueSupplier) displayName),
                        (SessionFactory) ((app.inject.ValueSupplier) email).create(),
                        (Question) ((app.inject.ValueSupplier) password).create(),
                        (SessionListener) ((app.inject.ValueSupplier) oobCode).create(),
                        (AppRequestTask) ((app.inject.ValueSupplier) photoUrl).create(),
                        (SessionConfig) ((app.inject.ValueSupplier) attributesToDelete).create(),
                        (AppRequestTaskB) ((app.inject.ValueSupplier) providersToDelete).create(),
                        (SessionOptions) ((app.inject.ValueSupplier) tenantId).create());
        }
    }

    /**
     * A null email is recorded as a request to delete the EMAIL attribute and is not stored. The
     * email field keeps whatever it held. Calling this twice with null appends EMAIL twice, so
     * deleteAttribute then holds code 1 twice.
     */
    public final AccountInfoRequest setEmail(String email) {
        if (email == null) {
            ((AttributeList) this.attributesToDelete).items.add("EMAIL");
        } else {
            this.email = email;
        }
        return this;
    }

    /**
     * Same pattern as setEmail: null queues PASSWORD for deletion, which toJson sends as code 5.
     */
    public final AccountInfoRequest setPassword(String password) {
        if (password == null) {
            ((AttributeList) this.attributesToDelete).items.add("PASSWORD");
        } else {
            this.password = password;
        }
        return this;
    }

    /**
     * checkNotEmpty throws for a null or empty name before the lookup. The match is exact and
     * case-sensitive against the queued names.
     */
    public final boolean hasDeleteAttribute(String attribute) {
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(attribute);
        return ((AttributeList) this.attributesToDelete).items.contains(attribute);
    }

    /**
     * Request-mode constructor. Both deletion lists start empty and every String field stays null,
     * so toJson on a fresh instance gives only returnSecureToken.
     */
    public AccountInfoRequest() {
        this.kind = 2;
        this.attributesToDelete = new AttributeList(null);
        this.providersToDelete = new AttributeList(null);
    }

    public AccountInfoRequest(app.inject.ValueSupplier idToken, app.inject.ValueSupplier displayName,
                              app.inject.ValueSupplier email, app.inject.ValueSupplier password,
                              app.inject.ValueSupplier oobCode, app.inject.ValueSupplier photoUrl,
                              app.inject.ValueSupplier attributesToDelete,
                              app.inject.ValueSupplier providersToDelete,
                              app.inject.ValueSupplier tenantId,
                              int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.idToken = idToken;
            this.displayName = displayName;
            this.email = email;
            this.password = password;
            this.oobCode = oobCode;
            this.photoUrl = photoUrl;
            this.attributesToDelete = attributesToDelete;
            this.providersToDelete = providersToDelete;
            this.tenantId = tenantId;
        } else {
            this.idToken = idToken;
            this.displayName = displayName;
            this.email = email;
            this.password = password;
            this.oobCode = oobCode;
            this.photoUrl = photoUrl;
            this.attributesToDelete = attributesToDelete;
            this.providersToDelete = providersToDelete;
            this.tenantId = tenantId;
        }
    }

    @Override
    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // returnSecureToken is written every time, whatever else is set.
        json.put("returnSecureToken", true);
        // deleteProvider appears only when at least one provider is queued. Entries are copied in
        // list order.
        if (!((AttributeList) this.providersToDelete).items.isEmpty()) {
            List providers = ((AttributeList) this.providersToDelete).items;
            JSONArray deleteProviderArray = new JSONArray();
            for (int i = 0; i < providers.size(); ++i) {
                deleteProviderArray.put(providers.get(i));
            }
            json.put("deleteProvider", deleteProviderArray);
        }

        List atrs = ((AttributeList) this.attributesToDelete).items;
        int length = atrs.size();
        // Codes are collected first, so the JSON array keeps the list order, including any
        // duplicates.
        int[] attributeList = new int[length];
        for (int i = 0; i < atrs.size(); ++i) {
            String attrs = (String) atrs.get(i);
            int attributeIndex;
            switch (attrs) {
                case "DISPLAY_NAME":
                    attributeIndex = 1;
                    break;
                case "EMAIL":
                    attributeIndex = 0;
                    break;
                case "PHOTO_URL":
                    attributeIndex = 3;
                    break;
                case "PASSWORD":
                    attributeIndex = 2;
                    break;
                default:
                    attributeIndex = -1;
                    break;
            }

            // Map the attribute to its request code; unknown attributes become 0
            attributeList[i] = (attributeIndex == 0) ? 1 : ((attributeIndex != 1) ?
                    ((attributeIndex != 2) ? ((attributeIndex != 3) ? 0 : 4)
                            : 5) : 2);
        }

        // deleteAttribute is left out entirely when nothing was queued, rather than sent as an
        // empty array.
        if (length > 0) {
            JSONArray deleteAttributes = new JSONArray();
            for (int i = 0; i < length; ++i) {
                deleteAttributes.put(attributeList[i]);
            }
            json.put("deleteAttribute", deleteAttributes);
        }

        // Each remaining field is written only when non-null, so unset values never appear as JSON
        // nulls. The casts expect String values, as stored by the setters or assigned directly.
        if (this.idToken != null) {
            json.put("idToken", (String) this.idToken);
        }

        if (this.email != null) {
            json.put("email", (String) this.email);
        }

        if (this.password != null) {
            json.put("password", (String) this.password);
        }

        if (this.displayName != null) {
            json.put("displayName", (String) this.displayName);
        }

        if (this.photoUrl != null) {
            json.put("photoUrl", (String) this.photoUrl);
        }

        if (this.oobCode != null) {
            json.put("oobCode", (String) this.oobCode);
        }

        if (this.tenantId != null) {
            json.put("tenantId", (String) this.tenantId);
        }

        return json.toString();
    }
}
