/*
 * Navigation actions for the distance feature: go back, finish, or open the settings, measure, web
 * or video screen.
 */
package radium.compass3.distance.domain

interface DistanceRouter {

    fun back()
    fun finish()

    fun openSettings()
    fun openMeasure(isCameraGranted: Boolean)
    fun openWebView(url: String)
    fun openVideo(url: String)
}
