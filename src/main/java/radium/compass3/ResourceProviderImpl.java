/*
 * Supplies strings and string arrays to the domain layer by looking them up in the application's
 * resources on every call, through App.getInstance(), so that instance must exist before any
 * method here is used. The publisher ids, policy link and key getters each read one fixed resource
 * ID.
 */
package radium.compass3;

import radium.compass3.domain.ResourceProvider;

public class ResourceProviderImpl implements ResourceProvider {


    public ResourceProviderImpl() {

    }

    @Override
    public String[] getStringArray(int resId) {
        return App.getInstance().getResources().getStringArray(resId);
    }

    @Override
    public String getString(int resId) {
        return App.getInstance().getResources().getString(resId);
    }

    @Override
    public String[] getPublisherIds() {
        return App.getInstance().getResources().getStringArray(R.array.publisher_ids);
    }

    @Override
    public String getPolicyLink() {
        return App.getInstance().getResources().getString(R.string.policy_link);
    }

    @Override
    public String getBase64Key() {
        return App.getInstance().getResources().getString(R.string.base64_key);
    }
}
