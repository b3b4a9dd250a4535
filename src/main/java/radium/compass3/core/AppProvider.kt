package radium.compass3.core

interface AppProvider {

    val componentFactory : ComponentFactory
}
