package jsystem.sysobj.traffic.headers.l2;

import jsystem.sysobj.traffic.NewFrameField;

/**
 * Represents the <b>Point to Point Protocol (PPP)</b> protocol layer.
 * 
 * Usage Example:<br/>
 * 
 * <blockquote>
 * 
 * <pre><code>AtmStream stream1 = new AtmStream();
 * PppFrame pppFrame1 = new PppFrame();
 *   
 *   AtmAal5Frame aal5 = new AtmAal5Frame();		
 *   
 *   //Creating PVC of 2 cells that mapped to the same Activation and 
 *   //Deactivation settings
 *   PvcCell pvcCell1 = new PvcCell(15, 1, 2, 2);
 *   PvcCell pvcCell2 = new PvcCell(10, 1, 2, 2);
 *
 *   //Composing AAL5 with 2 AVCs. Number of iteration is irrelevant when
 *   //AAL5 is used.
 *   aal5.setAvcCells(pvcCell1, 1);		
 *   aal5.setAvcCells(pvcCell2, 1);
 *   
 *   ChecksumModifier checksum = new ChecksumModifier(FixMode.HARDWARE, null);
 *   
 *   //Construct a packet with AAL5, IPoA, PPP Protocol Suite header and IP Header.
 *   //Define checksum as a modifier for the IP version 4 header and set it for
 *   //hardware mode.
 *   stream1.constructPacket(1, new Object[]{aal5, new IpoaFrame(),
 *   	 new PppFrame(), new UdtHeader()},	checksum);
 *   
 *   //After the packet is constructed, we may use specific setters and getters
 *   //on the headers.
 *   ethernet.setFrameLength(512);
 *   ipv4.getSa().setValue(InetAddress.getByName("192.168.0.1"));
 *   ...
 *   
 * 	traffic.startIfNeeded(port, stream1);
 * 	traffic.startTransmition(stream1.getTransmitMethod(),
 * 				stream1.getStreamId(), 1, hub, slot, port);</code></pre>
 * 
 * </blockquote>
 * 
 * {@link PppHeader} layer does not have any data members of its own.
 */
public class PppHeader extends NewFrameField {
}
