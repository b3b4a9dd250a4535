package radium.compass3.distance
