// Stand-in for com.faceunity.core.enumeration.FUAIProcessorEnum of the FaceUnity beauty SDK (the AI
// processor a tracking callback is about). The project only names the type.
package com.faceunity.core.enumeration;

public enum FUAIProcessorEnum {
}
