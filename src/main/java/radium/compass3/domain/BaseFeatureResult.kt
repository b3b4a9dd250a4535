/*
 * Models a result as a payload-carrying success, an error, a finished marker, or an open,
 * subclassable Other case.
 */
package radium.compass3.domain

sealed class BaseFeatureResult<out PAYLOAD> {
    data class Success<out PAYLOAD>(val payload: PAYLOAD) : BaseFeatureResult<PAYLOAD>()

    /**
     * Both fields are nullable, so an error may carry neither a cause nor a message.
     */
    data class Error(val throwable: Throwable?, val errorMessage: String?) : BaseFeatureResult<Nothing>()

    object Finished : BaseFeatureResult<Nothing>()

    open class Other : BaseFeatureResult<Nothing>()
}
